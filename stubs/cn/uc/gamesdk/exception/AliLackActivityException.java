/* Stand-in for the UC game SDK's exception of the same name. */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception
{
    public AliLackActivityException(String message) { super(message); }
}
