/*
 * Holds the shared constants of the Bluetooth command layer: integer state codes for each
 * operation, Chinese reply labels that name the kind of device response, device-type identifiers
 * and two QR display flags. Most operation families use a base code ending in 00, with success on
 * 01 and failure on 02, such as register 100200/100201/100202. STATE_PACKAGE, SET_KEY and
 * STATE_DATA_KEY are not final. They therefore act as process-wide state that any caller can
 * reassign and every later reader sees.
 */
package com.alroza.blue.newblueapi;

public class Conf {
    /**
     * Starts empty and is not final, so whatever code assigns it changes the value for every later
     * reader in the process.
     */
    public static String STATE_PACKAGE = "";

    public static final int STATE_DATA_REGISTERED = 100200;//注册
    public static final int STATE_RESULT_REGISTERED_SUCCESS = 100201;//注册返回成功
    public static final int STATE_RESULT_REGISTERED_FAIL = 100202;//注册返回失败

    public static final int STATE_DATA_LADDER = 100300;//开梯
    public static final int STATE_RESULT_LADDER_SUCCESS = 100301;//开梯返回成功
    /**
     * The ladder family adds a timeout result, which moves its failure code to 100303 instead of
     * the 02 ending the other families use.
     */
    public static final int STATE_RESULT_LADDER_TIMEOUT = 100302;//开梯返回超时
    public static final int STATE_RESULT_LADDER_FAIL = 100303;//开梯返回失败

    public static final int STATE_DATA_TAKE = 100400;//取出
    /**
     * The take family has five codes. 100401 and 100402 are the results, 100403 stops the take and
     * 100404 loads the take broadcast. They are declared out of numeric order, so rely on the
     * values, not on their position.
     */
    public static final int LOAD_DATA_TAKE = 100404;//加载取出的广播
    public static final int STOP_DATA_TAKE = 100403;//停止取出
    public static final int STATE_RESULT_TAKE_SUCCESS = 100401;//取出返回成功
    public static final int STATE_RESULT_TAKE_FAIL = 100402;//取出返回失败

    public static final int STATE_DATA_LOSS = 100500;//挂失
    public static final int STATE_RESULT_LOSS_SUCCESS = 100501;//挂失返回成功
    public static final int STATE_RESULT_LOSS_FAIL = 100502;//挂失返回失败

    public static final int SEND_PRIVATE_SCRIT = 101700;//发送私有密钥
    public static final int SET_TIME_SCRIT = 101600;//发送时间密钥

    public static final int SET_REGISTER = 101900;//设置注册密码
    /**
     * Carries the same comment as SET_REGISTER but a distinct value, 101910, so the two requests
     * stay distinguishable.
     */
    public static final int SET_NEW_REGISTER = 101910;//设置注册密码
    public static final int VEIN_REGISTER = 105000;//设置指静脉用户注册密码
    public static final int WY_VEIN_REGISTER = 107000;//物业端注册静脉信息
    public static final int WY_VEIN_TRANSFER = 107100;//物业端静脉信息传输

    public static final int DISCONNECT = 101800;//长时间无操作，断开链接
    public static final String NO_SUPPORT_REG = "该设备不支持注册用户信息";

    public static final int STATE_UPDATE = 100600;//更新

    public static final int STATE_DELETE = 100700;//标识彻底删除用户
    public static final int STATE_DELETE_SUCCESS = 100701;//标识彻底删除用户成功
    public static final int STATE_DELETE_FAIL = 100702;//标识彻底删除用户失败

    public static final int STATE_DIRECTLY_LADDER = 100800;//直接开梯
    public static final int STATE_DIRECTLY_LADDER_SUCCESS = 100801;//直接开梯成功
    public static final int STATE_DIRECTLY_LADDER_fail = 100802;//直接开梯失败

    public static final int GET_ELEVATOR_INFO = 101400;
    /**
     * The four update codes step by 10 from GET_ELEVATOR_INFO at 101400: key and lock elevator
     * numbers at 101410 and 101420, key and lock passwords at 101430 and 101440.
     */
    public static final int ELEVATOR_UPDATE_1 = 101410;//钥匙的梯号，
    public static final int ELEVATOR_UPDATE_2 = 101420;//门锁的梯号
    public static final int ELEVATOR_UPDATE_3 = 101430;//钥匙的密码
    public static final int ELEVATOR_UPDATE_4 = 101440;//门锁的密码

    public static final int SET_SYSTEM_SWIF = 101000;//系统出厂设置
    public static final int SET_SYSTEM_SWIF_SUCCESS = 101001;//系统出厂设置成功
    public static final int SET_SYSTEM_SWIF_FAIL = 101002;//系统出厂设置失败

    public static final int SETTING = 102200;//依据状态，显示设置项目
    public static final int USER_DEL = 102100;//删除用户信息
    public static final int VEIN_USER_DEL = 105100;//删除指静脉用户信息
    public static final int USER_INFO_UPDATE = 102000;//更新用户信息
    public static final int VEIN_USER_UPDATE = 105200;//更新指静脉用户信息
    public static final int NEW_READ_RECORD = 107200;//读取记录
    public static final int PSW_OPEN_ELEVATOR = 101300;//密码开梯
    public static final int NEW_PSW_OPEN_ELEVATOR = 102400;//进入密码开梯设置

    public static final int UPDATE_Q2_PWD = 102500;//修改q2面板屏号密码
    public static final int UNSUPPORT_ANSY_TYPE = 101500;//不支持的非同源

    public static final String SET_TIME_SCRIT_STR = "TIME_KEY_PLACEHOLDER";//时间密钥
    public static final String SET_TIME_PSW_SUCESSE = "设置密码和时间后";//发送时间密钥和密码后返回

    public static final int SET_EQUIPMENT = 100900;//设置通讯设备信息
    public static final int SET_EQUIPMENT_SUCCESS = 100901;//设置通讯设备成功
    public static final int SET_EQUIPMENT_FAIL = 100902;//设置通讯设备失败

    public static final int CHECK_LENGTH = 5;
    /**
     * The four upgrade progress labels share the RES_GJSJ text as a prefix and differ only in the
     * digit after ing.
     */
    public static final String RES_GJSJ_ING_1 = "程序升级ing1";//蓝牙升级时进度
    public static final String RES_GJSJ_ING_2 = "程序升级ing2";//蓝牙升级时进度
    public static final String RES_GJSJ_ING_3 = "程序升级ing3";//蓝牙升级时进度
    public static final String RES_GJSJ_ING_4 = "程序升级ing4";//蓝牙升级时进度
    public static final String DATA_ERROR = "数据错误";//蓝牙升级时数据错误
    public static final String CHECK_ERROR = "校验失败";//校验失败
    public static final String RES_DQJL = "卡扣记录";//读取记录
    public static final String RES_GXXX = "静脉更新";//向蓝牙设备发送静脉数据
    public static final String RES_WYZC = "物业端注册静脉信息";
    public static final String RES_SCJM = "删除静脉";//删除用户静脉信息
    public static final String RES_SCXX = "删除用户";//删除用户信息
    public static final String RES_XGMM = "修改密码";//修改密码

    /**
     * Shares its leading text with RES_DQJL, so a prefix match on the plain read-record label
     * would also match this in-progress one.
     */
    public static final String RES_DQJL_ING = "卡扣记录ing";//读取记录中

    public static final String SET_PSW = "设置密码";//设置密码
    public static final String SET_TIME_PSW_STR = "设置时间和密码";//设置时间和密码
    public static final String SET_TIME = "设置时间";//只设时间
    public static final String READ_INFO = "读取设备信息";//读取电量、设备类型、注册用户数、解压状态、默认开门计划、设备内部状态
    public static final String REG_USER_INFO = "更新用户";//注册用户信息、包括密码（包括添加用户和修改用户）
    public static final String RE_REG_USER_INFO = "重复注册用户信息";//注册用户信息、包括密码（包括添加用户和修改用户）
    public static final String REG_YHZC = "指静脉用户注册";//增加指静脉
    public static final String RES_JMJS = "静脉信息接受";//静脉信息接受
    public static final String RES_JMXX = "静脉信息传输";//静脉信息传输
    public static final String RES_LYKG = "蓝牙开关";//蓝牙开关
    public static final String RES_GSGX = "挂失更新";
    public static final String RES_SZCZ = "设置操作";
    public static final String RES_GJSJ = "程序升级";//蓝牙升级

    public static final String SUCESSE = "成功";//操作成功
    public static final String FAIL = "失败";//操作失败
    public static final String PSW_ERROR = "密码不对";//密码错误
    public static final String WUYE_CLOSE = "该设备被物业关闭了";//该设备物业端关闭消息
    public static final String NEED_UPDATE_TIME = "需要校时";
    public static final String UPDATE_FAILE = "信息没有变更，不需要更新";
    public static final String OPEN = "开梯";//开梯

    public static final String JT = "JT";
    public static final String XMT = "XMT";
    public static final String XMT_01 = "01";
    public static final String XMT_02 = "02";
    public static final String XMT_L2 = "XMT_L2";
    public static final String XMT_L1 = "XMT_L1";
    public static final String XMT_M1 = "XMT_M1";
    public static final String XMT_U = "U";
    public static final String XMT_L3 = "ID";
    public static final String XMT_L4 = "ID02";
    /**
     * Q2, Q1, L3 and L4 are numeric device codes kept as strings so the leading zero in 022 and
     * 017 survives; written as Java int literals, those two would be read as octal.
     */
    public static final String Q2 = "141";//面板
    public static final String Q1 = "022";//面板
    public static final String L3 = "017";
    public static final String L4 = "146";
    public static final int BLU_OPEN_CLOSE = 102300;//蓝牙开关
    /**
     * Mutable flag that starts false and is shared by every user of this class.
     */
    public static boolean SET_KEY = false;
    /**
     * Not final, so the encryption data key can be replaced at runtime for all readers.
     */
    public static String  STATE_DATA_KEY= "DATA_KEY_PLACEHOLDER";//加密数据KEY
    /**
     * The show and hide flags are the strings 2 and 1, so they compare with equals, not as
     * numbers.
     */
    public static final String showQRcord = "2";//显示二维码
    public static final String unShowQRcord = "1";//不显示二维码
    public static final String HOST_QRCORD_VALIDATE = "30";//业主端二维码失效时间

    /**
     * Record source labels that separate Bluetooth records from card records.
     */
    public static final String BLE_RECORD = "ble";//蓝牙记录
    public static final String CARD_RECORD = "card";//卡记录
}
