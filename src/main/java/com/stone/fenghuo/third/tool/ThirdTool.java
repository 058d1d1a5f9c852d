/*
 * Declares a class with no methods and a single static self-typed field.
 */
package com.stone.fenghuo.third.tool;

public class ThirdTool {

    private static ThirdTool instance;

}
