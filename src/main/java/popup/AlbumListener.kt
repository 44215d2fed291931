/*
 * Callback contract through which the album popup reports closing, item picks and collect toggles.
 */
package popup

interface AlbumListener {
    fun onClose()
    fun onItemSelected(position:Int)
    fun onCollectChanged(isCollect:Boolean,collectionId:String?)
}
