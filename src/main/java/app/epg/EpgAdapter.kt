/*
 * Shows EPG programs in a RecyclerView, with each row bound by an EpgViewHolder that shares the
 * EpgViewModel for its clicks. submitList diffs the held list against the new one, swaps in the
 * new contents and sends only the changed rows to the RecyclerView.
 */
package app.epg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.challenge.EpgProgram
import de.cellular.galileo.R

class EpgAdapter(private val viewModel: EpgViewModel) : RecyclerView.Adapter<EpgViewHolder>() {
    private val epgPrograms = mutableListOf<EpgProgram>()

    fun submitList(newList: List<EpgProgram>) {
        // The callback keeps a reference to epgPrograms itself, so the diff must be computed
        // before clear() empties it. Dispatching after the swap keeps getItemCount and binding
        // consistent with the notifications.
        val diffCallback = EpgDiffCallback(epgPrograms, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        epgPrograms.clear()
        epgPrograms.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        holder.bind(epgPrograms[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
        return EpgViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_mediathek_epg,
                parent,
                false
            ),
            viewModel
        )
    }

    override fun getItemCount(): Int {
        return epgPrograms.size
    }

    class EpgDiffCallback(
        private val oldList: List<EpgProgram>,
        private val newList: List<EpgProgram>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Matching by id lets a program whose fields change be updated in place, instead of
            // being removed and inserted.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Any difference under equals makes that row rebind.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }
}
