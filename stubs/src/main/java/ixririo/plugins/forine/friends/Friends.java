// Stand-in for the ForineFriends plug-in installed on the proxy: ForineSettings only looks for this class.
package ixririo.plugins.forine.friends;

public class Friends {
}
