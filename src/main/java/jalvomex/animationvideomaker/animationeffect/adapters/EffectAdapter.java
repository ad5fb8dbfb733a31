/*
 * Binds a list of EffectItem objects to rows of the item_effect layout, with Glide loading each
 * thumbnail address and the row showing the effect's name. The list is held by reference, so
 * whoever changes it must call the adapter's notify methods afterwards. A tap passes only the
 * row's current adapter position to the listener set through setEffectClickListener, so the
 * listener must look the item up in the same list it gave the adapter.
 */
package jalvomex.animationvideomaker.animationeffect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.model.EffectItem;

/**
 * The server's effects with thumbnail and name; a tap is handed to the EffectClickListener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    /**
     * Held, not copied: getItemCount and every bind read this list live, so a change made
     * elsewhere shows up only after a notify call.
     */
    private final List<EffectItem> effects;

    private final Context context;

    /**
     * May stay null, in which case taps on rows are ignored.
     */
    private EffectClickListener effectClickListener;

    public EffectAdapter(List<EffectItem> effects, Context context) {
        this.effects = effects;
        this.context = context;
    }

    public void setEffectClickListener(EffectClickListener effectClickListener) {
        this.effectClickListener = effectClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(effects.get(position).getThumb()).into(holder.Img_effect);
        holder.TV_effect.setText(effects.get(position).getName());
        // A new click listener is set on every bind, replacing the one left on a recycled view by
        // its previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectClickListener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so the index stays right after items move or are inserted without a rebind;
                    // during a pending removal it can be RecyclerView.NO_POSITION (-1).
                    effectClickListener.onEffectClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_effect;

        AppCompatTextView TV_effect;

        ViewHolder(View itemView) {
            super(itemView);
            Img_effect = itemView.findViewById(R.id.Img_effect);
            TV_effect = itemView.findViewById(R.id.TV_effect);
        }
    }

    public interface EffectClickListener {
        void onEffectClick(int position);
    }
}
