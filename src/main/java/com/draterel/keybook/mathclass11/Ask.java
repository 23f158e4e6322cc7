/*
 * Declares an empty package-private class with no members.
 */
package com.draterel.keybook.mathclass11;

class Ask {
}
