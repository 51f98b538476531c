// Stand-in for the product help library's Helper (the library is not in the tree): the help
// handler that help actions go to. There is no help content, so it shows nothing.
package com.qualara.pes.help;

/**
 * Help handler.
 */
public class Helper {
}
