/*
 * Shows the saved favourite videos in a two-column grid. Each time the view is built, it reads the
 * JSON list stored under "MyFave" in the "Like" preferences and reverses it into the fragment's
 * videos list. That same list is handed to FavoriteVideoAdapter. Each bound row gets a
 * FavoriteItemClickListener that opens the player and a RemoveFavoriteClickListener. The remove
 * listener reaches back through the adapter's fragment reference to edit videos and the error
 * text, then saves the shorter list. With nothing stored, only the error text appears.
 */
package app.trending;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.videolist.VideoItem;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteVideosFragment extends Fragment {

    /**
     * Passed by reference into the adapter, whose constructor keeps it as items, so removals made
     * on this list are what the grid shows.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public RecyclerView videoList;
    /**
     * Visible only while videos is empty; RemoveFavoriteClickListener switches it as rows are
     * removed.
     */
    public TextView errorText;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), com.dalsalin.winzoallgame.tiktikmorevideostatus.R.layout.frg_popular, null);
        activity = getActivity();
        videoList = view.findViewById(com.dalsalin.winzoallgame.tiktikmorevideostatus.R.id.rvVideo);
        errorText = view.findViewById(com.dalsalin.winzoallgame.tiktikmorevideostatus.R.id.tvError);

        Gson gson = new Gson();
        // fromJson can return null, for example for the empty default, and the check below turns
        // that into an empty list.
        SharedPreferences prefs = getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE);
        ArrayList<VideoItem> item2 = gson.fromJson(prefs.getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
        }.getType());

        if (item2 == null) {
            item2 = new ArrayList<>();
        }
        // A rebuilt view reads the stored favourites again, so the kept list starts empty.
        videos.clear();
        videos.addAll(item2);

        // With no favourites, no layout manager or adapter is set, so the freshly inflated list
        // view stays blank behind the error text.
        if (videos.size() > 0) {
            errorText.setVisibility(View.GONE);
            // newest favourites first
            Collections.reverse(videos);
            videoList.setLayoutManager(new GridLayoutManager(activity, 2));
            FavoriteVideoAdapter adapter = new FavoriteVideoAdapter(activity, videos);
            videoList.setAdapter(adapter);
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Binds each favourite to a card showing its thumbnail. The activity is used both for Glide
     * and for starting the player.
     */
    public class FavoriteVideoAdapter extends RecyclerView.Adapter<FavoriteVideoAdapter.FavoriteViewHolder> {

        public ArrayList<VideoItem> items;
        public Activity activity;
        // enclosing fragment, used by RemoveFavoriteClickListener
        final FavoriteVideosFragment fragment = FavoriteVideosFragment.this;

        public FavoriteVideoAdapter(Activity activity, ArrayList<VideoItem> items) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            if (this.items != null) {
                return this.items.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, int position) {
            // Rows are recycled, so every bind reloads the image and attaches fresh listeners for
            // the new position.
            Glide.with(activity).load(items.get(position).thumbnail).into(holder.thumbnail);

            // The position is captured at bind time. notifyDataSetChanged() rebinds every row, so
            // positions are refreshed after a removal.
            holder.card.setOnClickListener(new FavoriteItemClickListener(this, position));

            // Like the card, the heart acts on the position captured at bind time.
            holder.likeButton.setOnClickListener(new RemoveFavoriteClickListener(this, position));
        }

        @Override
        public FavoriteVideoAdapter.FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent means the layout attributes on the row's root are not
            // applied.
            return new FavoriteViewHolder
                    (LayoutInflater.from(parent.getContext()).inflate(com.dalsalin.winzoallgame.tiktikmorevideostatus.R.layout.row_fav_video, null));
        }

        /**
         * Looks up the thumbnail, the card that opens the player and the heart image that removes
         * the favourite, once per created row.
         */
        public class FavoriteViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail, likeButton;
            public CardView card;

            public FavoriteViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(com.dalsalin.winzoallgame.tiktikmorevideostatus.R.id.ivSingerName);
                card = view.findViewById(com.dalsalin.winzoallgame.tiktikmorevideostatus.R.id.cvMain);
                likeButton = view.findViewById(com.dalsalin.winzoallgame.tiktikmorevideostatus.R.id.ivLike);
            }
        }
    }
}
