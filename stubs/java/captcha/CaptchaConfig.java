// Stands in for the captcha library's settings type, which no registry serves: the login screen
// declares a field of it and never uses it.
package captcha;

public class CaptchaConfig {
}
