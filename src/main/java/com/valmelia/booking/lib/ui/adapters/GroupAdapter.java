/*
 * Base for a ListView adapter that shows sectioned data, where each section has an optional header
 * cell followed by its rows, all flattened into one position range. Subclasses supply
 * numberOfSections, numberOfRows and getRowView and may opt into headers. Each flat position is
 * mapped back to a section and row by counting cells from the first section, so lookups repeat
 * that count. The total count and the table of section start positions are cached and recomputed
 * only by notifyDataSetChanged or notifyDataSetInvalidated, so a subclass must call one of them
 * after its data changes.
 */
package com.valmelia.booking.lib.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.Arrays;

public abstract class GroupAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * -1 marks the count as not yet computed.
	 */
	protected int mCount = -1;
	protected int[] sectionPosition = null;
	protected OnItemClickListener clickListener;

	@Override
	public final int getCount() {
		if(mCount < 0) {
			// The cells before a section one past the last equal the total count.
			mCount = numberOfCellsBeforeSection(numberOfSections());
		}
		return mCount;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSection(position);

		if(isSectionHeader(position)) {
			if(hasSectionHeaderView(section)) {
				return getSectionHeaderItem(section);
			}
		} else {
			int rowInSection = getRowInSection(position);
			return getRowItem(section, rowInSection);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract Object getRowItem(int section, int row);

	@Override
	public final int getItemViewType(int position) {
		int section = getSection(position);

		if(isSectionHeader(position)) {
			// Header types are shifted past all row types so the two ranges never overlap; with
			// one row type, header type 0 becomes 1.
			return getRowViewTypeCount() + getSectionHeaderItemViewType(section);
		} else {
			return getRowItemViewType(section, getRowInSection(position));
		}
	}

	protected int getRowInSection(int position) {
		int section = getSection(position);
		int offset = numberOfCellsBeforeSection(section);
		int rowInSection = position - offset;
		// Example: sections of 2 and 3 rows, both with headers, start at 0 and 3. Position 4 is in
		// section 1 at offset 1, and removing the header gives row 0.
		return hasSectionHeaderView(section) ? rowInSection - 1 : rowInSection;
	}

	public int[] getSectionPositions() {
		if(sectionPosition == null) {
			sectionPosition = new int[numberOfSections()];
			for(int i = 0; i < sectionPosition.length; i++) {
				sectionPosition[i] = numberOfCellsBeforeSection(i);
			}
			// Start positions are already non-decreasing, so sorting keeps section order. Sections
			// without cells produce equal entries.
			Arrays.sort(sectionPosition);
		}
		return sectionPosition;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int section = getSection(position);

		if(isSectionHeader(position)) {
			if(hasSectionHeaderView(section)) {
				return getSectionHeaderView(section, convertView, parent);
			}
		} else {
			int rowInSection = getRowInSection(position);
			return getRowView(section, rowInSection, convertView, parent);
		}

		return null;
	}

	@Override
	public final int getViewTypeCount() {
		return getRowViewTypeCount() + getSectionHeaderViewTypeCount();
	}

	public int getRowViewTypeCount() {
		return 1;
	}

	protected boolean isSectionHeader(int position) {
		int section = getSection(position);

		return hasSectionHeaderView(section) && numberOfCellsBeforeSection(section) == position;
	}

	@Override
	public void notifyDataSetChanged() {
		// The count is recomputed eagerly here and the positions table is dropped, so the next
		// getSectionPositions call rebuilds it.
		mCount = numberOfCellsBeforeSection(numberOfSections());
		sectionPosition = null;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		mCount = numberOfCellsBeforeSection(numberOfSections());
		sectionPosition = null;
		super.notifyDataSetInvalidated();
	}

	public abstract int numberOfSections();

	public abstract int numberOfRows(int section);

	public abstract View getRowView(int section, int position, View convertView, ViewGroup parent);

	protected int numberOfCellsBeforeSection(int section) {
		int cells = 0;

		// The bound is clamped to numberOfSections, so any section past the end yields the total
		// cell count.
		for(int sectionIndex = 0; sectionIndex < Math.min(numberOfSections(), section);
		    sectionIndex++) {
			if(hasSectionHeaderView(sectionIndex)) {
				cells++;
			}
			cells += numberOfRows(sectionIndex);
		}

		return cells;
	}

	public int getRowItemViewType(int section, int row) {
		return 0;
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A header position would give row -1, but isEnabled keeps header cells from being
		// clicked.
		onRowItemClick(parent, view, getSection(position), getRowInSection(position), id);
	}

	public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
		if(clickListener != null) {
			clickListener.onItemClick(parent, view, section, row, id);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int section, int row, long id);
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSectionHeader(position);
	}

	public boolean hasSectionHeaderView(int section) {
		return false;
	}

	public int getSectionHeaderItemViewType(int section) {
		return 0;
	}

	public Object getSectionHeaderItem(int section) {
		return null;
	}

	public int getSectionHeaderViewTypeCount() {
		return 0;
	}

	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	// Last section whose first cell is at or before the given position
	public int getSection(int position) {
		int section = 0;
		// Position must be below getCount(), since cell counts stop growing past the last section.
		// With starts 0 and 3 and a total of 7, position 4 stops at section 2 and returns 1.
		while(numberOfCellsBeforeSection(section) <= position) {
			section++;
		}
		return section - 1;
	}
}
