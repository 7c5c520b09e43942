// Stand-in for the futuremind RecyclerView fast scroller (served by no registry): adapters name the section of a position.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
