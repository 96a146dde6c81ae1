package unnamed;

/**
 * A message the user sent (outbox): its text, reference id, sending time and the URLs from which
 * its video is downloaded and streamed.
 */
public final class SharedMessage {

    private String message;
    private String referId;
    private String sentTime;
    private String hiDownload;
    private String loDownload;
    private String hiStream;
    private String loStream;

    /**
     * @param message the text sent with the video
     */
    public final void setMessage(final String message) {
        this.message = message;
    }

    /**
     * @return the text sent with the video, which titles the message
     */
    public final String getTitle() {
        return message;
    }

    /**
     * @param referId the server's id of the message
     */
    public final void setReferId(final String referId) {
        this.referId = referId;
    }

    /**
     * @return the server's id of the message
     */
    public final String getReferId() {
        return referId;
    }

    /**
     * @param sentTime when the message was sent
     */
    public final void setSentTime(final String sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * @return when the message was sent
     */
    public final String getSentTime() {
        return sentTime;
    }

    /**
     * @param hiDownload URL of the high quality download
     */
    public final void setHiDownload(final String hiDownload) {
        this.hiDownload = hiDownload;
    }

    /**
     * @return URL of the high quality download
     */
    public final String getHighQualityUrl() {
        return hiDownload;
    }

    /**
     * @param loDownload URL of the normal quality download
     */
    public final void setLoDownload(final String loDownload) {
        this.loDownload = loDownload;
    }

    /**
     * @return URL of the normal quality download
     */
    public final String getLowQualityUrl() {
        return loDownload;
    }

    /**
     * @param hiStream URL of the high quality stream
     */
    public final void setHiStream(final String hiStream) {
        this.hiStream = hiStream;
    }

    /**
     * @return URL of the high quality stream
     */
    public final String getHiStream() {
        return hiStream;
    }

    /**
     * @param loStream URL of the normal quality stream
     */
    public final void setLoStream(final String loStream) {
        this.loStream = loStream;
    }

    /**
     * @return URL of the normal quality stream
     */
    public final String getLoStream() {
        return loStream;
    }
}
