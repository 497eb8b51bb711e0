/*
 * Holds the parsed result of a login call: three separate token strings, a wx_bind flag kept as
 * text, and a nested UserinfoBean with the account's profile and money figures. Nothing is
 * computed; each getter hands back what its setter stored, and every String or object left unset
 * is null. Money amounts arrive and stay as Strings, while most counters and state codes are ints.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 登陆的结果 邀请码
 */

public class LoginBean {

    /**
     * token_key, Authorization and token are kept apart; no method derives one from another, so a
     * caller must read the one it needs directly.
     */
    private String token_key;
    /**
     * This field name starts with a capital letter, so a mapper that matches JSON keys to field
     * names looks for the key Authorization with that exact case.
     */
    private String Authorization;
    /**
     * wx_bind is text rather than a boolean, so tests on it compare strings; keep the literal on
     * the left of equals so that an absent, null value yields false.
     */
    private String wx_bind;
    private String token;
    /**
     * userinfo is null when the response carries no user object, so check it before chaining calls
     * such as getUserinfo().getId().
     */
    private UserinfoBean userinfo;

    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

    public String getAuthorization() {
        return Authorization;
    }

    /**
     * The parameter is lowercase and the field uppercase, so this plain assignment reaches the
     * field without this.
     */
    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    public String getWx_bind() {
        return wx_bind;
    }

    public void setWx_bind(String wx_bind) {
        this.wx_bind = wx_bind;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the same UserinfoBean instance that was stored, so changes made through it show up
     * in this LoginBean.
     */
    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * When a key is absent, its field keeps the Java default: null for the Strings and 0 for the
     * ints. The sample list below omits phone, avatar, superior_phone, ip and daniel.
     */
    public static class UserinfoBean {
        /**
         * id : 40
         * wechat :
         * nickname :
         * referral_id : 0
         * email :
         * code : 8170dc
         * tg_code :
         * balance : 0.00
         * total_withdrawal : 0.00
         * promotion_count : 0
         * vitalities : 0
         * first_withdrawal_at :
         * remember_token :
         * created_at : 2019-07-12 10:24:34
         * updated_at : 2019-07-12 10:24:34
         * alipay :
         * tg_state : 0
         * user_state : 1
         * amounts :
         * step : 0
         * reward_amount :
         * is_get_pay : 0
         * payname :
         * role : 0
         * task_reward :
         * completing_the_novice_task : 0
         * promoters : 0
         * vip_time : 0
         * is_employer : 0
         * openid :
         * unionid :
         * sex : 0
         * sign :
         * today_ranking : 0
         * gold_coin : 0
         */
        private String id;
        /**
         * Many String fields show an empty value in the sample, so a field may hold "" when sent
         * empty or null when the key is absent; test both.
         */
        private String wechat;
        private String nickname;
        /**
         * referral_id is an int while id is a String, so linking a user to its referrer needs a
         * conversion, e.g. id "40" against referral_id 40.
         */
        private int referral_id;
        private String email;
        private String phone;
        private String code;
        private String tg_code;
        /**
         * balance and total_withdrawal stay Strings, which keeps the sample text 0.00 exactly as
         * sent; parse them before any arithmetic.
         */
        private String balance;
        private String total_withdrawal;
        /**
         * promotion_count and vitalities are ints, so a missing key and a real zero both read 0.
         */
        private int promotion_count;
        private int vitalities;
        private String first_withdrawal_at;
        private String remember_token;
        /**
         * created_at and updated_at are plain Strings, so any date arithmetic needs parsing by the
         * caller in the format the server sends.
         */
        private String created_at;
        private String updated_at;
        private String alipay;
        /**
         * tg_state and user_state are numeric codes; the sample shows 0 and 1, and this class
         * attaches no meaning to either value.
         */
        private int tg_state;
        private int user_state;
        /**
         * amounts, reward_amount and task_reward are Strings that are empty in the sample rather
         * than 0.
         */
        private String amounts;
        private int step;
        private String reward_amount;
        /**
         * is_get_pay, role, promoters and is_employer are ints whose sample values are all 0; the
         * class defines no constants for their codes.
         */
        private int is_get_pay;
        private String avatar;
        private String payname;
        private int role;
        private String task_reward;
        private int completing_the_novice_task;
        private int promoters;
        /**
         * vip_time is an int, so it cannot hold a value above 2147483647; a larger number in a
         * response does not fit this field.
         */
        private int vip_time;
        private int is_employer;
        /**
         * openid and unionid are plain Strings, empty in the sample; nothing here checks or links
         * them.
         */
        private String openid;
        private String unionid;
        /**
         * sex is an int here, matching ChatListBean.ToUserBean.sex, and reads 0 when absent as in
         * the sample.
         */
        private int sex;
        private String sign;
        private String superior_phone;
        private String ip;
        /**
         * today_ranking reads 0 both when absent and when the response sends 0, as the sample
         * does.
         */
        private int today_ranking;
        /**
         * gold_coin is a String, like AdTodayIncomeBean.gold_coin, so the sample 0 arrives as the
         * text "0".
         */
        private String gold_coin;
        /**
         * daniel is an int with its getter and setter placed first in the class; their order has
         * no effect on behaviour.
         */
        private int daniel;

        public int getDaniel() {
            return daniel;
        }

        public void setDaniel(int daniel) {
            this.daniel = daniel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getReferral_id() {
            return referral_id;
        }

        public void setReferral_id(int referral_id) {
            this.referral_id = referral_id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTg_code() {
            return tg_code;
        }

        public void setTg_code(String tg_code) {
            this.tg_code = tg_code;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotal_withdrawal() {
            return total_withdrawal;
        }

        public void setTotal_withdrawal(String total_withdrawal) {
            this.total_withdrawal = total_withdrawal;
        }

        public int getPromotion_count() {
            return promotion_count;
        }

        public void setPromotion_count(int promotion_count) {
            this.promotion_count = promotion_count;
        }

        public int getVitalities() {
            return vitalities;
        }

        public void setVitalities(int vitalities) {
            this.vitalities = vitalities;
        }

        public String getFirst_withdrawal_at() {
            return first_withdrawal_at;
        }

        public void setFirst_withdrawal_at(String first_withdrawal_at) {
            this.first_withdrawal_at = first_withdrawal_at;
        }

        public String getRemember_token() {
            return remember_token;
        }

        public void setRemember_token(String remember_token) {
            this.remember_token = remember_token;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public int getTg_state() {
            return tg_state;
        }

        public void setTg_state(int tg_state) {
            this.tg_state = tg_state;
        }

        public int getUser_state() {
            return user_state;
        }

        public void setUser_state(int user_state) {
            this.user_state = user_state;
        }

        public String getAmounts() {
            return amounts;
        }

        public void setAmounts(String amounts) {
            this.amounts = amounts;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public String getReward_amount() {
            return reward_amount;
        }

        public void setReward_amount(String reward_amount) {
            this.reward_amount = reward_amount;
        }

        public int getIs_get_pay() {
            return is_get_pay;
        }

        public void setIs_get_pay(int is_get_pay) {
            this.is_get_pay = is_get_pay;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPayname() {
            return payname;
        }

        public void setPayname(String payname) {
            this.payname = payname;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getTask_reward() {
            return task_reward;
        }

        public void setTask_reward(String task_reward) {
            this.task_reward = task_reward;
        }

        public int getCompleting_the_novice_task() {
            return completing_the_novice_task;
        }

        public void setCompleting_the_novice_task(int completing_the_novice_task) {
            this.completing_the_novice_task = completing_the_novice_task;
        }

        public int getPromoters() {
            return promoters;
        }

        public void setPromoters(int promoters) {
            this.promoters = promoters;
        }

        public int getVip_time() {
            return vip_time;
        }

        public void setVip_time(int vip_time) {
            this.vip_time = vip_time;
        }

        public int getIs_employer() {
            return is_employer;
        }

        public void setIs_employer(int is_employer) {
            this.is_employer = is_employer;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSuperior_phone() {
            return superior_phone;
        }

        public void setSuperior_phone(String superior_phone) {
            this.superior_phone = superior_phone;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getToday_ranking() {
            return today_ranking;
        }

        public void setToday_ranking(int today_ranking) {
            this.today_ranking = today_ranking;
        }

        public String getGold_coin() {
            return gold_coin;
        }

        public void setGold_coin(String gold_coin) {
            this.gold_coin = gold_coin;
        }
    }
}
