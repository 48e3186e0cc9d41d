/*
 * The state a client view shows; DEFAULT is the plain view the content is rebuilt into.
 */
package common;

public enum ViewState
{
	DEFAULT
}
