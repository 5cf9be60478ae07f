/*
 * Splits count items into fixed-size pages. computePageCount stores the page size and returns
 * ceil(count / size). getPageItems copies one page's slice of items, and the last page ends at
 * count. computePageCount must run first, because pageSize starts at 0 and would give empty pages.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreItemObject;

class Paginator
{
    final MoreGridPage owner;
    public int count;
    public List<MoreItemObject> items;
    private int pageSize;
    private int pageCount;

    Paginator(MoreGridPage page)
    {
        owner = page;

        count = 0;
        items = new ArrayList();

        pageSize = 0;
        pageCount = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int computePageCount(int size)
    {
        pageSize = size;
        // For example, count 17 and size 8 give ceil(2.125) = 3 pages.
        pageCount = ((int)Math.ceil(count * 1.0F / size));
        return pageCount;
    }

    public ArrayList<MoreItemObject> getPageItems(int pageIndex)
    {
        ArrayList pageItems = new ArrayList();
        int i = pageIndex * pageSize;
        int j = i + pageSize;
        // With 17 items and size 8, page 2 covers only index 16. A page index at or past pageCount
        // reads from pageIndex × size onward and throws once that passes the end of items.
        if (pageIndex == pageCount - 1)
            j = count;
        for (int k = i; k < j; k++)
            pageItems.add((MoreItemObject)items.get(k));
        return pageItems;
    }
}
