package jalvomex.animationvideomaker.animationeffect.model;

/**
 * An audio file of the media store: path and duration (milliseconds, as the store gives it).
 */
public class FileItem {

    private String path;
    private String duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
