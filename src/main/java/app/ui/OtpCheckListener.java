package app.ui;

/**
 * OTP验证监听接口
 * 用于处理OTP验证码的校验回调
 */
public interface OtpCheckListener {
    /**
     * OTP验证回调方法
     * @param account 用户账号
     * @param otpCode OTP验证码
     * @param verifySource 验证来源标识
     */
    void otpCheck(String account, String otpCode, String verifySource);
}
