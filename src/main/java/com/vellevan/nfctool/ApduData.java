package com.vellevan.nfctool;

import android.nfc.tech.IsoDep;

import com.vellevan.util.EncryptUtil;

public class ApduData {
	public static final byte[] ZERO_DATA = {(byte) 0};
	protected byte[] data;

	protected ApduData(byte[] data) {
		this.data = data == null ? ZERO_DATA : data;
		int size = this.data.length;
	}

	@Override
	public String toString() {
		return HexUtil.toHex(data, data.length);
	}

	public static final class ApduResponse extends ApduData {
		public static final byte[] EMPTY_BYTES = new byte[0];

		public static final byte[] ERROR_RESPONSE = new byte[] {(byte) 0x6f, (byte) 0x0};

		public ApduResponse(byte[] data) {
			super(data == null || data.length < 2 ? ERROR_RESPONSE : data);
		}

		public short getStatusWord() {
			return (short) (((this.data[data.length - 2] &
					0xFF) << 8) |
					((this.data[data.length - 1] & 0xFF) << 0));
		}

		// status word 9000
		public boolean isSuccess() {
			return matchesStatusWord((short) 0x9000);
		}

		public boolean matchesStatusWord(short expectedStatusWord) {
			return getStatusWord() == expectedStatusWord;
		}
	}

	public static final class TagUid extends ApduData {
		public TagUid(byte[] data) {
			super(data);
		}
	}


	public static final class IsoDepChannel {
		private final IsoDep isoDep;

		private TagUid tagUid;

		public IsoDepChannel(IsoDep isoDep) {
			this.isoDep = isoDep;
			this.tagUid = new TagUid(isoDep.getTag().getId());
		}

		public ApduResponse transceiveHex(String hex) {
			byte[] send = HexUtil.fromHex(hex);
			byte[] received = EncryptUtil.tr(this.isoDep, send);
			return new ApduResponse(received);
		}

		public ApduResponse getProcessingOptions(TlvData data) {
			byte[] received = EncryptUtil.gp(data.findVWithT("9F38"), data.getHM(), this.isoDep);
			return new ApduResponse(received);
		}

		public ApduResponse readRecord(int record) {
			int p2 = (byte) (record << 3 | 0x04);
			byte[] received = EncryptUtil.r(this.isoDep, (byte) p2);
			return new ApduResponse(received);
		}

		public ApduResponse sendApdu(byte[] command) {
			byte[] received = EncryptUtil.s(this.isoDep, command, command.length);
			return new ApduResponse(received);
		}

		public ApduResponse readFile() {
			byte[] received = EncryptUtil.bf(this.isoDep, 14);
			return new ApduResponse(received);
		}

		public String connect() {
			String str = "";
			try {
				int status = EncryptUtil.c(isoDep);
				if (status == 0) {
					str = "ok";
				} else {
					str = "faile";
				}
			} catch (Exception error) {
				str = error.toString() + ":" + error.getMessage();
			}
			return str;
		}

		public String closeConnection() {
			String str = "";
			try {
				int status = EncryptUtil.clo(isoDep);
				if (status == 0) {
					str = "ok";
				} else {
					str = "failed";
				}
			} catch (Exception e) {
				str = e.toString() + ":" + e.getMessage();
			}
			return str;

		}
	}
}
