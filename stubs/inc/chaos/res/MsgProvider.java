/*
 * Stand-in for the maker's outside MsgProvider interface, which no registry serves: each module
 * returns one, and nothing calls a member of it.
 */
package inc.chaos.res;

public interface MsgProvider {
}
