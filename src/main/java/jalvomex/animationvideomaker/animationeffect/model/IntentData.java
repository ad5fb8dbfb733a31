package jalvomex.animationvideomaker.animationeffect.model;

import java.io.Serializable;

/**
 * Options handed from one screen to the next as the "mIntentData" extra (see AppHelper.openActivity).
 */
public class IntentData implements Serializable {

    private boolean singleSelection; // ActHome -> ActGallary: one picture (true) or several
    private int imageIndex; // index in Application.bitmapList that ActImageEditing edits
    private boolean singleImage; // ActImageEditing: Done opens ActSingleImage (true) or returns to ActImageDrage
    private int type; // ActTextEdit: 0 ActSingleImage, 1 ActMultiImage, 2 ActVideoEdit, 3 ActImageEditing
    private boolean local; // ActOnlineMusic: opened by an editor, no start position to restore
    private int seekPosition; // ActOnlineMusic: start of the cut range, in seconds, when not local
    private boolean fromHome; // ActShareVideo: Back opens ActHome (true) or ActVideoCreation
    private String videoPath; // ActVideoEdit: the picked video; ActShareVideo: the exported video

    public boolean isSingleSelection() {
        return singleSelection;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public boolean isSingleImage() {
        return singleImage;
    }

    public void setSingleImage(boolean singleImage) {
        this.singleImage = singleImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
