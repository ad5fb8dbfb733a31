/*
 * Lists saved video files, each with a Glide thumbnail drawn from the file and a delete button.
 * Tapping the thumbnail starts ActShareVideo with that path and finishes the hosting activity. A
 * delete is not carried out here: the position is passed to the OnItemDeleteListener, and its
 * owner must remove the entry from the list and notify the adapter before the row goes away.
 */
package jalvomex.animationvideomaker.animationeffect.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import jalvomex.animationvideomaker.animationeffect.Activity.ActShareVideo;
import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

/**
 * The saved videos with a thumbnail. The delete button is handed to the OnItemDeleteListener; a
 * tap opens ActShareVideo on that file (its Back then returns to the creations screen).
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final Activity activity;

    /**
     * Video file paths kept by reference; the delete listener's owner changes this list.
     */
    private final List<String> paths;

    private OnItemDeleteListener onItemDeleteListener;

    public VideoAdapter(Activity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(activity).load(new File(paths.get(position))).into(holder.Img_video);
        holder.Img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentData intentData = new IntentData();
                // The path is read at tap time with the current adapter position, so it matches
                // the row even after earlier deletions have shifted the list.
                intentData.setVideoPath(paths.get(holder.getAdapterPosition()));
                intentData.setFromHome(false);
                // finish is true, so this list closes and is not left on the back stack behind the
                // share screen.
                AppHelper.openActivity(activity, ActShareVideo.class, true, intentData, true);
            }
        });
        holder.Img_videoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the delete button does nothing; the adapter itself neither
                // asks for confirmation nor removes the file.
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onItemDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_video;

        AppCompatImageView Img_videoDelete;

        ViewHolder(View itemView) {
            super(itemView);
            Img_video = itemView.findViewById(R.id.Img_video);
            Img_videoDelete = itemView.findViewById(R.id.Img_videoDelete);
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
