/*
 * Same shape as AlbumStatusBean: one int docStatus with a getter.
 */
package status;

public class VideoStatus {
    private int docStatus;

    public int getDocStatus() {
        return docStatus;
    }
}
