package jalvomex.animationvideomaker.animationeffect.model;

import java.util.ArrayList;

/**
 * One media-store bucket of the galleries: its name and its pictures or videos, newest first.
 */
public class VideoFolder {

    private String folderName;
    private ArrayList<MediaItem> images = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<MediaItem> getImages() {
        return images;
    }

    public void setImages(ArrayList<MediaItem> images) {
        this.images = images;
    }
}
