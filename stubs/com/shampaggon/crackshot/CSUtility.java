// Stand-in for CrackShot (not the real plugin): its utility class, which the plugin only names.
package com.shampaggon.crackshot;

/**
 * Empty here, while CrackShot's class has methods.
 */
public class CSUtility {
}
