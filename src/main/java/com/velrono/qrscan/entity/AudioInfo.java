/*
 * Holds the format, length in seconds and sample precision of one audio file.
 */
package com.velrono.qrscan.entity;

public class AudioInfo {
	/**
	 * 音频格式, Enum{MP3,FLAC,MA4,WMA,WAV}
	 */
	public String audio_format;
	/**
	 * 音频文件秒数
	 */
	public int audio_duration;
	/**
	 * 音频文件采样精度，单位:K
	 */
	public int audio_resolution;
}
