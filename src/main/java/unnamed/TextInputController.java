package unnamed;

/**
 * The owner of a text input's model and display, to which its listeners (KeyUpListener,
 * EmptyPointerListener) belong.
 */
final class TextInputController {
}
