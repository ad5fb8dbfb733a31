package jalvomex.animationvideomaker.animationeffect.model;

/**
 * One picture or video of a gallery folder; selectCount is how many selection entries point at it.
 */
public class MediaItem {

    private String path;
    private boolean selected;
    private int selectCount;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void incrementSelectCount() {
        selectCount++;
        selected = true;
    }

    public void decrementSelectCount() {
        if (selectCount > 0) selectCount--;
        selected = selectCount > 0;
    }
}
