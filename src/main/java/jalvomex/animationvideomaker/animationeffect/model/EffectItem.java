package jalvomex.animationvideomaker.animationeffect.model;

/**
 * An effect of the server's eff.php list: name, thumbnail address, zip address and the folder
 * the zip unpacks to.
 */
public class EffectItem {

    private String id;
    private String name;
    private String thumb;
    private String zip;
    private String folderName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
