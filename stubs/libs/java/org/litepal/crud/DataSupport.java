// Stand-in for LitePal (org.litepal): the older name of the entity base class.
package org.litepal.crud;

public class DataSupport extends LitePalSupport {
}
