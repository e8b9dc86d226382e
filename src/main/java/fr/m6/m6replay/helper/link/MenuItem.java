/*
 * Plain data holder for a label, a link, nested sub-items and a position.
 */
package fr.m6.m6replay.helper.link;

import java.util.List;

public class MenuItem {
    
    public String mLabel;

    public Link mLink;

    public List<MenuItem> mSubMenuItems;

    public int mPosition;

}
