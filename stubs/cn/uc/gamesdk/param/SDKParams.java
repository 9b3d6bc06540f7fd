/* Stand-in for the UC game SDK: named parameters for its calls. */
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object>
{
}
