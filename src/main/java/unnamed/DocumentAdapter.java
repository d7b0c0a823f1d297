/*
 * Shows each document's bitmap in a row with a remove icon. Tapping the icon deletes that entry
 * from the list passed to the constructor and tells the RecyclerView about the change. The list is
 * held by reference, so the caller's list shrinks as well.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlevia.user.R;
import com.garlevia.user.model.DocumentModel;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    private Context context;
    private ArrayList<DocumentModel> documents;
    /**
     * Overwritten on every bind and read only within the same call, so it holds whichever document
     * was bound last.
     */
    private DocumentModel boundDocument;

    public DocumentAdapter(Context context, ArrayList<DocumentModel> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_document_adapter, parent, false);
        return new DocumentViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final DocumentViewHolder holder, final int position) {

        boundDocument = documents.get(position);

        // A null entry leaves the image view untouched, so the row keeps whatever bitmap it showed
        // before.
        if (boundDocument != null) {
            holder.image.setImageBitmap(boundDocument.getImage());
        }

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index removed is the position captured when the row was bound.
                // notifyDataSetChanged then rebinds every row, giving each listener its row's
                // current position.
                documents.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, documents.size());
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        private ImageView image, removeButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ivDocument);
            removeButton = itemView.findViewById(R.id.ivCross);
        }
    }
}
