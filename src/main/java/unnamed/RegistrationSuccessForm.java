/*
 * Builds a one-column form with a fixed text field announcing a successful registration, which
 * includes RegistrationForm.formTitle, and an Ok command whose listener is the start screen passed
 * in.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;

public final class RegistrationSuccessForm extends MainForm {
    private TextField message;
    public Command2 okButton;
    public RegistrationSuccessForm(StartScreen2 startScreen) {
        // A null start screen leaves the form with no layout, text or command.
        if(startScreen == null)
               return ;
        // Exceptions are printed, leaving a partial form.
        try {
            setLayout(new Layout(2));
            message = new TextField("Your Registration is successful."+
                    "Please respond to the activation SMS" +
                    "your sveeterId is "+RegistrationForm.formTitle+"."+"You need to activate to "+"use this service.");
            okButton = new Command2("Ok",1);
            addComponent(message);
            addCommand(okButton);
            setCommandListener(startScreen);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
