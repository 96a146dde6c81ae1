/*
 * Builds the reply screen for a video from the VideoDetailScreen passed in, reading its videoInfo
 * and image and wiring every button and the screen's commands back to that same screen as
 * listener. The constructor lays out a header row with the avatar and message, then one scrollable
 * container holding the reply, rating, post, download/play and attachment rows. Nothing is built
 * when the detail screen is null. Any exception during construction is printed, and the components
 * added up to that point stay in place.
 */
package unnamed;

import java.util.Vector;

import com.fendatra.seemee.main.MainForm;

public final class ReplyScreen extends MainForm {
	private Image2 iconImage;
	public Command2 backButton;
	public SelectableItem postButton;
	public SelectableItem downloadHighButton;
	public SelectableItem downloadNormalButton;
	public SelectableItem playHighButton;
	public SelectableItem playNormalButton;
	public SelectableItem likeButton;
	public SelectableItem dislikeButton;
	/**
	 * Taken from videoInfo only when that list is non-empty; otherwise it stays null and no
	 * attachment row is built.
	 */
	private Vector attachments;
	private MarqueeLabel messageLabel;
	public TextField inputField;
	private SelectableItem attachmentButton;
	public SelectableItem galleryButton;
	public SelectableItem cameraButton;

	public ReplyScreen(VideoDetailScreen detaildScreen) {
		try {
			if(detaildScreen != null){
				this.backButton = new Command2("Back", 1);
				this.setLayout(new Layout(2));
				Container headerContainer = new Container(new Layout(2));
				SelectableItem avatarButton ;
				// The avatar uses the detail screen's own image, scaled, and falls back to the
				// "avatar" resource when there is none; its label is the footer text in upper
				// case.
				if( detaildScreen.image != null){
					avatarButton = new SelectableItem(
							detaildScreen.videoInfo.getFooter().toUpperCase(), GraphicsContext
							.scaleImage(detaildScreen.image));
				}else{
					avatarButton = new SelectableItem(
							detaildScreen.videoInfo.getFooter().toUpperCase(), ResourceLoader.getImage("avatar"));
				}
				avatarButton.setPadding(1);
				avatarButton.setTextPosition(3);
				avatarButton.getStyle().setMode(0);
				// The avatar here and the header container below are disabled and made
				// non-focusable, so the header is shown but cannot be selected.
				avatarButton.setEnabled(false);
				avatarButton.setFocusable(false);
				this.messageLabel = new MarqueeLabel("Message: " + detaildScreen.videoInfo.getHeader());
				headerContainer.addComponent(avatarButton);
				headerContainer.addComponent(this.messageLabel);
				headerContainer.setEnabled(false);
				headerContainer.setFocusable(false);
				this.addComponent(headerContainer);
				Container mediaContainer = new Container(new Layout(2));
				mediaContainer.setScrollable(true);
				Container switchButtonContainer = new Container(new Layout(1));
				this.galleryButton = new SelectableItem("Reply via Gallery");
				this.addSelectable(this.galleryButton);
				this.cameraButton = new SelectableItem("Reply via Camera");
				this.addSelectable(this.cameraButton);
				switchButtonContainer.addComponent(this.galleryButton);
				switchButtonContainer.addComponent(this.cameraButton);
				this.galleryButton.setListener(detaildScreen);
				this.cameraButton.setListener(detaildScreen);
				mediaContainer.addComponent(switchButtonContainer);
				Container ratingContainer = new Container(new Layout(1));
				this.likeButton = new SelectableItem(ResourceLoader.getImage("up"));
				this.likeButton.setText(detaildScreen.videoInfo.getCount()
						+ " Like");
				this.addSelectable(this.likeButton);
				this.dislikeButton = new SelectableItem(ResourceLoader.getImage("down"));
				this.dislikeButton.setText(detaildScreen.videoInfo.getIndex()
						+ " DisLike");
				this.addSelectable(this.dislikeButton);
				// Five spaces of text serve only as a gap between the like and dislike buttons.
				MarqueeLabel spacerLabel = new MarqueeLabel("     ");
				ratingContainer.addComponent(this.likeButton);
				ratingContainer.addComponent(spacerLabel);
				ratingContainer.addComponent(this.dislikeButton);
				this.likeButton.setListener(detaildScreen);
				this.dislikeButton.setListener(detaildScreen);
				mediaContainer.addComponent(ratingContainer);
				Container postContainer = new Container(new Layout(1));
				this.inputField = new TextField(13);
				this.postButton = new SelectableItem(ResourceLoader
						.getImage("post"));
				this.postButton.setFocusable(true);
				this.inputField.setActionItem(this.postButton);
				postContainer.addComponent(this.inputField);
				postContainer.addComponent(this.postButton);
				this.addSelectable(this.postButton);
				this.postButton.setListener(detaildScreen);
				mediaContainer.addComponent(postContainer);
				Container downloadsButtonContainer = new Container(new GridLayout(2, 2));
				// Each download or play button is created only when its videoInfo value is
				// non-null; otherwise its public field stays null, so code handling these buttons
				// must allow for a missing one. The 2 by 2 grid has room for all four.
				if(detaildScreen.videoInfo.getNote() != null){
					this.downloadHighButton = new SelectableItem(ResourceLoader
							.getImage("highdownload"));
					this.addSelectable(this.downloadHighButton);
					this.downloadHighButton.setListener(detaildScreen);
					downloadsButtonContainer.addComponent(this.downloadHighButton);
				}
				if(detaildScreen.videoInfo.getLabel() != null){
					this.downloadNormalButton = new SelectableItem(ResourceLoader
							.getImage("normaldownload"));
					this.downloadNormalButton.setListener(detaildScreen);
					this.addSelectable(this.downloadNormalButton);
					downloadsButtonContainer.addComponent(this.downloadNormalButton);
				}
				
				if(detaildScreen.videoInfo.getCode() != null){
					this.playHighButton = new SelectableItem(ResourceLoader
							.getImage("highplay"));
					this.playHighButton.setListener(detaildScreen);
					this.addSelectable(this.playHighButton);
					downloadsButtonContainer.addComponent(this.playHighButton);
				}
				if(detaildScreen.videoInfo.getValue() != null){
					this.playNormalButton = new SelectableItem(ResourceLoader
							.getImage("normalplay"));
					this.playNormalButton.setListener(detaildScreen);
					this.addSelectable(this.playNormalButton);
					downloadsButtonContainer.addComponent(this.playNormalButton);
				}
				mediaContainer.addComponent(downloadsButtonContainer);
				// getItems() must return a list here; a null list throws and is caught below,
				// which ends construction before the media container is added to the screen.
				if (detaildScreen.videoInfo.getItems().size() > 0) {
					this.attachments = detaildScreen.videoInfo.getItems();
				}
				if (this.attachments != null && this.attachments.size() > 0) {
					int i = 0;
					Container attachmentsContainer = new Container(new Layout(2));
					CommentItem lThumbnail;
					for(; i < this.attachments.size(); i++) {
						lThumbnail = (CommentItem) this.attachments
								.elementAt(i);
						// An attachment gets a scaled icon when scaling yields one; otherwise the
						// item shows its text alone. The iconImage and attachmentButton fields are
						// overwritten on each pass and end up holding the last entry built.
						if(lThumbnail.getThumbnail() != null){
							this.iconImage = GraphicsContext.scaleImage(lThumbnail
									.getThumbnail());
							if(this.iconImage != null){
								this.attachmentButton = new SelectableItem(lThumbnail
										.getText(), this.iconImage);
							}else{
								this.attachmentButton = new SelectableItem(lThumbnail
										.getText(),null);
							}
						}
						else{
							this.attachmentButton = new SelectableItem(lThumbnail
									.getText(), null);
						}
						this.addSelectable(this.attachmentButton);
						attachmentsContainer.addComponent(this.attachmentButton);
						// show at most three entries
						if(i == 2)
							break;
					}
					mediaContainer.addComponent(attachmentsContainer);					
				}
				this.addComponent(mediaContainer);
				// Back and other commands go to the detail screen too, so that screen handles both
				// button selections and leaving this one.
				this.setBackCommand(this.backButton);
				this.setCommandListener(detaildScreen);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

}
