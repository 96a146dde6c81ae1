package unnamed;

/**
 * A comment on a received message: its text and the commenter's picture.
 */
public final class CommentItem {

    private String picture;
    private String comment;
    private Image2 thumbnail;

    /**
     * @param picture URL of the commenter's picture
     */
    public final void setPicture(final String picture) {
        this.picture = picture;
    }

    /**
     * Loads the commenter's picture the first time it is asked for.
     *
     * @return the picture, or null when there is none or it cannot be loaded
     */
    public final Image2 getThumbnail() {
        if (thumbnail == null && picture != null && picture.length() > 0) {
            thumbnail = GraphicsContext.loadImage(picture);
        }
        return thumbnail;
    }

    /**
     * @param comment the comment text
     */
    public final void setComment(final String comment) {
        this.comment = comment;
    }

    /**
     * @return the comment text
     */
    public final String getText() {
        return comment;
    }
}
