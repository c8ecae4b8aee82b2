/*
 * Lists recently used remotes from a list the caller owns. Tapping a row opens that remote, and
 * tapping its remove icon deletes the row. Deletion edits the shared list in place, writes it back
 * to AppPrefs joined with "@@@", and calls the listener so the screen can update its views.
 */
package com.smart.tv_remote.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.tv_remote.Wifi_remote.android.tv.remote.RemoteActivity;
import com.smart.tv_remote.utils.AppPrefs;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {

    public interface RecentListener {
        void onRecentItemsChanged();
    }

    /**
     * Shared with the caller and changed here on removal, so both sides always see the same
     * entries.
     */
    private final List<String> remotes;
    private final RecentListener listener;

    public RecentAdapter(List<String> remotes, RecentListener listener) {
        this.remotes = remotes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecentViewHolder holder, int position) {
        holder.nameText.setText(remotes.get(position));
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    class RecentViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        RecentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recent_name_txt_id);
            itemView.setOnClickListener(v -> {
                // A row being removed or rebound reports NO_POSITION. Skipping it avoids reading a
                // stale index.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    RemoteActivity.start(v.getContext(), remotes.get(getAdapterPosition()));
                }
            });
            itemView.findViewById(R.id.recent_remove_id).setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                remotes.remove(getAdapterPosition());
                // Re-joins the entries that remain. Removing LG from LG, SONY, Vizio stores
                // "SONY@@@Vizio", and an emptied list stores "".
                AppPrefs.getInstance(v.getContext()).setRecentRemotes(TextUtils.join("@@@", remotes));
                listener.onRecentItemsChanged();
            });
        }
    }
}
