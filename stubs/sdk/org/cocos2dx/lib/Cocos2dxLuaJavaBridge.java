// Stand-in for the Cocos2d-x Lua bridge (the Lua game is not here): records and prints each call.
package org.cocos2dx.lib;

import java.util.List;
import java.util.Vector;

public class Cocos2dxLuaJavaBridge {

    public static final List<String> calls = new Vector<>();

    public static int callLuaGlobalFunctionWithString(String name, String value) {
        calls.add(name + "(" + value + ")");
        System.out.println("Lua: " + name + "(\"" + value + "\")");
        return 0;
    }
}
