package jalvomex.animationvideomaker.animationeffect.model;

/**
 * One pick of a gallery: where it sits (folder and item index) and its file path.
 */
public class SelectedMedia {

    private int folderIndex;
    private int imageIndex;
    private String path;

    public SelectedMedia(int folderIndex, int imageIndex, String path) {
        this.folderIndex = folderIndex;
        this.imageIndex = imageIndex;
        this.path = path;
    }

    public int getFolderIndex() {
        return folderIndex;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public String getPath() {
        return path;
    }
}
