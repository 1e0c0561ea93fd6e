// Small working replacement of Skeleton by ethanhua (not served for android.support), written from the app's calls.
package com.ethanhua.skeleton;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Shows the placeholder item layout a fixed number of times. */
public class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int count, layoutReference, color, duration, angle;
    private final boolean shimmer;

    SkeletonAdapter(int count, int layoutReference, boolean shimmer, int color, int duration, int angle) {
        this.count = count;
        this.layoutReference = layoutReference;
        this.shimmer = shimmer;
        this.color = color;
        this.duration = duration;
        this.angle = angle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(Skeleton.wrap(LayoutInflater.from(parent.getContext()).inflate(layoutReference, parent, false),
                shimmer, color, duration, angle)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
