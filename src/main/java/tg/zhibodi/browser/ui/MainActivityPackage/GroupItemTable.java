/*
 * Flattens a list of UpDataInfo groups into parallel view and info arrays for ItemLayoutManager. A
 * first pass counts the inner items to size the arrays. A second pass fills the infos in group
 * order, so each row is the j-th item of group i. For groups of 2 and 3 items, rows 0 and 1 come
 * from group 0 and rows 2 to 4 from group 1.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;

import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.UpDataInfo;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.UpItemObject;

class GroupItemTable {
	final ItemLayoutManager parent;
	public int count;
	GroupItemView[] itemViews;
	GroupItemInfo[] itemInfos;
	GroupItemTable(ItemLayoutManager ownerView, List itemList) {
		parent = ownerView;
		itemViews = null;
		itemInfos = null;
		count = 0;

		count = 0;
		for (int i = 0; i < itemList.size(); ++i) {
			UpDataInfo mainItem = (UpDataInfo)itemList.get(i);
			List items = mainItem.getUpItemObjectList();
			count += items.size();
		}

		itemViews = new GroupItemView[count];
		itemInfos = new GroupItemInfo[count];
		for (int i = 0; i < count; ++i) {
			itemViews[i] = new GroupItemView(ownerView);
			itemInfos[i] = new GroupItemInfo(ownerView);
		}

		// Any exception while filling, such as an element of another type, stops the pass and
		// leaves the remaining infos at their defaults.
		try {
			int row = 0;
			for (int i = 0; i < itemList.size(); ++i) {
				UpDataInfo mainItem = (UpDataInfo)itemList.get(i);
				List items = mainItem.getUpItemObjectList();
				int itemCount = items.size();
				for (int j = 0; j < itemCount; j++) {

					UpItemObject rowItem = (UpItemObject)items.get(j);
					itemInfos[row].groupIndex = i;
					itemInfos[row].itemIndex = j;
					itemInfos[row].layoutType = mainItem.getLayouttype();
					itemInfos[row].imageUrl = ownerView.url + rowItem.getImg();
					itemInfos[row].item = rowItem;
					++row;
				}
			}
		} catch (Exception e) {
		}

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
