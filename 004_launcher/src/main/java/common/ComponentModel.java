/*
 * The model side of a Binding: what a bound component of the client shows.
 */
package common;

public interface ComponentModel
{
}
