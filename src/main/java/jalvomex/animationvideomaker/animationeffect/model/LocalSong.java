package jalvomex.animationvideomaker.animationeffect.model;

/**
 * An entry of the music folder browser: an mp3 file or a folder.
 */
public class LocalSong {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
