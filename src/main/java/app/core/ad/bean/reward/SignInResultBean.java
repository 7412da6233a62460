package app.core.ad.bean.reward;

/**
 * The server's answer to a sign-in made by watching a video; the callers read only its arrival.
 */
public class SignInResultBean {
}
