/*
 * Holds one int docStatus, readable only through its getter.
 */
package status;

public class AlbumStatusBean {
    private int docStatus;

    public int getDocStatus() {
        return docStatus;
    }
}
