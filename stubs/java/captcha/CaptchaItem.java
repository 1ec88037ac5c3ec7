// Stands in for the captcha library's item type, which no registry serves: the login screen
// declares a list of it and never uses it.
package captcha;

public class CaptchaItem {
}
