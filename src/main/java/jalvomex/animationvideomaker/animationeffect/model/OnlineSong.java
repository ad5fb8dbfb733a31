/*
 * Holds one entry of the server's song list as plain strings: an id, a display name, a file name,
 * a download URL and a duration. The id has only a setter; each of the other four fields has a
 * getter and a setter.
 */
package jalvomex.animationvideomaker.animationeffect.model;

/**
 * A song of the server's sound.php list.
 */
public class OnlineSong {

    private String id;
    private String audioName;
    private String fileName;
    private String audioUrl;
    /**
     * Kept as text exactly as set; nothing here parses it into a number.
     */
    private String duration;

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
