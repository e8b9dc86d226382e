/*
 * Declares an interface that only extends ItemAware and adds no members.
 */
package app.layout.view

import app.player.view2.ItemAware

interface BlockLayoutHost : ItemAware
