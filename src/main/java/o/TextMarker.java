/*
 * Declares no members beyond those inherited from Base.
 */
package o;

interface TextMarker extends  Base {

}
