// Stand-in for the ForineFriends plug-in on the proxy.
package ixririo.plugins.forine.friends;

public class Friends {
}
