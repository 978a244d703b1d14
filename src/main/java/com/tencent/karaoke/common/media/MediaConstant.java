package com.tencent.karaoke.common.media;

/**
 * 一些音频相关常量定义
 * 
 */
public class MediaConstant {
	
	
	/**
	 * 所有通过UI操作
	 */
	public static final int OPERATE_FROM_UI = 1;
	
	
	/**
	 * 所有通过消息通知操作
	 */
	public static final int OPERATE_FOMR_NOTIFICATION = 2;
	
	
	/**
	 * 播放指定的歌曲
	 */
	public static final int PLAY_MODE_SINGLE = 1;
	
	/**
	 * 列表播放
	 */
	public static final int PLAY_MODE_LIST = 2;
	
	
	/**
	 * 强制切换到伴奏模式
	 */
	public static final int ERROR_MODE_MANDATE_SWITCH_SING = -4000;
	
	/**
	 * 强制切换到回放模式
	 */
	public static final int ERROR_MODE_MANDATE_SWITCH_PALYBACK = -4001;
	
	/**
	 * 强制切换到播放模式
	 */
	public static final int ERROR_MODE_MANDATE_SWITCH_PLAY = -4002;
	
	
	/**
	 * 初始化失败
	 */
	public static final int ERROR_INIT_FAILED = -1000;
	
	/**
	 * 缺少文件
	 */
	public static final int ERROR_NATIVE_LIBRARY_FAILED = -1001;
	
	/**
	 * 内存不足
	 */
	public static final int ERROR_RECORDER_OUT_OF_MEMORY = -3000;
	
	/**
	 * 参数错误
	 */
	public static final int ERROR_RECORDER_ILLEGAL_ARGUMENT = -3001;
	
	/**
	 * 录音机无法初始化
	 */
	public static final int ERROR_RECORDER_FAIL_INIT = -3002;
	
	/**
	 * 录音机初始化失败
	 */
	public static final int ERROR_RECORDER_INIT_AUDIORECORD_FAILED = -3003;
	
	/**
	 * 文件未找到
	 */
	public static final int ERROR_RECORDER_FILE_NOT_FOUND = -3004;
	
	/**
	 * 状态错误
	 */
	public static final int ERROR_RECORDER_ILLEGAL_STATE = -3005;
	
	/**
	 * 静音
	 */
	public static final int ERROR_RECORDER_SILENCE = -3006;
	
	/**
	 * 录音读取数据错误
	 */
	public static final int ERROR_RECORDER_READ = -3007;
	
	
	/**
	 * 录音启动失败
	 */
	public static final int ERROR_RECORDER_START_FAILED = -3008;

	
	/**
	 * 播放音轨错误
	 */
	public static final int ERROR_PLAYER_AUDIO_TRACK_WRITE_FAIL = -2000;
	

	
	/**
	 * 播放文件未找到
	 */
	public static final int ERROR_PLAYER_FILE_NOT_FOUND = -2001;
	
	/**
	 * 播放状态错误
	 */
	public static final int ERROR_PLAYER_ILLEGAL_STATE = -2002;
	
	/**
	 * 发法操作文件
	 */
	public static final int ERROR_PLAYER_IO_EXCEPTION = -2003;
	
	/**
	 * 播放器初始化错误
	 */
	public static final int ERROR_PLAYER_INIT_EXCEPTION = -2004;
	
	/**
	 * 播放源错误
	 */
	public static final int ERROR_PLAYER_SOURCE_NOT_FOUND = -2005;
	
	/**
	 * 解码器初始化错误
	 */
	public static final int ERROR_PLAYER_DECODER_INIT_FAILED = -2006;
	
	/**
	 * 获取解码器信息错误
	 */
	public static final int ERROR_PLAYER_DECODER_GETINFO_FAILED = -2007;
	
	
	/**
	 * 文件大小错误
	 */
	public static final int ERROR_PLAYER_FILE_SIZE_ZERO = -2008;
	
	
	/**
	 * 播放器未初始化
	 */
	public static final int ERROR_PLAYER_NOT_CREATED = -2009;
	

	/**
	 * 解码数据错误
	 */
	public static final int ERROR_PLAYER_DECODER_DATA_FAILED = -2010;
	
	
	/**
	 * 编码器读，写文件错误
	 */
	public static final int ERROR_ENCODE_IO_EXCEPTION = -5000;
	
	/**
	 * 编码混音，源文件为空
	 */
	public static final int ERROR_ENCODE_MV_SRC_NULL = -5001;
	
	/**
	 * 编码混音，目标文件为空
	 */
	public static final int ERROR_ENCODE_MV_DEST_NULL = -5002;
	
	/**
	 * 编码混音，参数错误
	 */
	public static final int ERROR_ENCODE_MV_WRONG_PARAM = -5003;
	
	/**
	 * 编码混音，空间不足 
	 */
	public static final int ERROR_ENCODE_MV_NO_SPACE = -5004;
	
	/**
	 * 编码混音，混音状态错误 
	 */
	public static final int ERROR_ENCODE_MV_STATE_ERROR = -5005;
	
	
	/**
	 * 打分器创建，初始化失败
	 */
	public static final int ERROR_EVALUATOR_INIT_FAIL = -6000;
	
	/**
	 * 打分器创建session失败
	 */
	public static final int ERROR_EVALUATOR_CREATE_SESSION_FAIL = -6001;
	
	/**
	 * 打分器创建session失败，note文件不存在
	 */
	public static final int ERROR_EVALUATOR_CREATE_SESSION_NO_NOTE = -6002;
	
	/**
	 * 打分器启动session失败
	 */
	public static final int ERROR_EVALUATOR_START_SESSION_FAIL = -6003;
	
	/**
	 * 打分器获取结果失败
	 */
	public static final int ERROR_EVALUATOR_GET_RESULT_ERROR = -6005;
	/**
	 * 打分器提交数据失败
	 */
	public static final int ERROR_EVALUATOR_PUT_BUFFER__ERROR = -6004;
	
	
	
	
}
