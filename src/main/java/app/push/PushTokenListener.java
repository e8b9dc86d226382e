/*
 * Callback that receives a newly issued push token string.
 */
package app.push;

public interface PushTokenListener
{
    void setPushToken(String pushToken);
}
