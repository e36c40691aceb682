// A plain stand-in for the Bluetooth LE weather station, the device this app is the companion
// of. The start and the tests put it in range; BleService's radio link finds it there. It
// advertises its service UUID, holds the readings its caller gives it (metric, in tenths unless
// said) and answers the app's commands with the 20-byte packets the app parses, in the units the
// app last set.
package device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeatherStation
{
	public static final UUID SERVICE = UUID.fromString("FE551950-4180-8A02-EF2C-1B42A0AC3F83");
	public static final UUID WRITE = UUID.fromString("FE551951-4180-8A02-EF2C-1B42A0AC3F83");
	public static final UUID NOTIFY = UUID.fromString("FE551952-4180-8A02-EF2C-1B42A0AC3F83");

	private static final List<WeatherStation> IN_RANGE = new CopyOnWriteArrayList<WeatherStation>();
	private static final int[] BEAUFORT_KMH = { 1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118 };

	/** One set of readings: °C, hPa, mm and km/h in tenths; humidity %, UV and direction (0-15 from N) whole. */
	public static class Readings
	{
		public int inTemp, inHumidity, inDewPoint, inHeatIndex;
		public int outTemp, outHumidity, outDewPoint, outHeatIndex;
		public int pressure, rainDaily, rainWeekly, rainMonthly, rainTotal;
		public int windDirection, windSpeed, windChill, uv;
	}

	public final String address;
	public UUID advertised = SERVICE;
	public final Readings current = new Readings(), max = new Readings(), min = new Readings();
	public int moonPhase, tide;
	public boolean lowBattery;
	/** History by the app's type number (0, 4 temperature; 1, 5 humidity; 16 pressure; 20 UV; 21 rain), newest first. */
	public final Map<Integer, List<Integer>> history = new HashMap<Integer, List<Integer>>();
	/** The units byte of the last 0xB3 command, and year-2000, month, day, hour, minute, second of the last 0xB1. */
	public int units;
	public final int[] clock = new int[6];

	private int mode, nextPacket;

	public WeatherStation(String address)
	{
		this.address = address;
	}

	public void putInRange()
	{
		IN_RANGE.add(this);
	}

	public void takeOutOfRange()
	{
		IN_RANGE.remove(this);
	}

	public static List<WeatherStation> inRange()
	{
		return new ArrayList<WeatherStation>(IN_RANGE);
	}

	public static WeatherStation find(String address)
	{
		for (WeatherStation station : IN_RANGE)
		{
			if (station.address.equalsIgnoreCase(address))
				return station;
		}
		return null;
	}

	/** Flags, then the complete list of 128-bit service UUIDs (AD type 7, little-endian), padded to 31 bytes. */
	public byte[] scanRecord()
	{
		byte[] record = { 2, 1, 6, 17, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		for (int i = 0; i < 8; i++)
		{
			record[5 + i] = (byte) (advertised.getLeastSignificantBits() >>> (8 * i));
			record[13 + i] = (byte) (advertised.getMostSignificantBits() >>> (8 * i));
		}
		return record;
	}

	/**
	 * Takes one command written by the app and returns the packet it answers with, or null. Read
	 * current (0xB4), max (0xB5) and min (0xB6) answer 0x01, then 0x02 and 0x03 each after an ACK
	 * (0xB8); time sync (0xB7) answers 0x04; history (0xB9 type index) answers that packet.
	 */
	public byte[] answer(byte[] command)
	{
		if (command == null || command.length == 0)
			return null;
		switch (command[0] & 0xFF)
		{
			case 0xB1:
				for (int i = 0; i < clock.length && i + 1 < command.length; i++)
					clock[i] = command[i + 1] & 0xFF;
				return null;
			case 0xB3:
				units = command.length > 1 ? command[1] & 0xFF : 0;
				return null;
			case 0xB4:
			case 0xB5:
			case 0xB6:
				mode = new int[] { 0x00, 0x80, 0xC0 }[(command[0] & 0xFF) - 0xB4];
				nextPacket = 2;
				return packet(1);
			case 0xB8:
				if (nextPacket == 0)
					return null;
				int kind = nextPacket;
				nextPacket = kind == 3 ? 0 : 3;
				return packet(kind);
			case 0xB7:
				byte[] moon = new byte[20];
				moon[0] = 0x04;
				moon[7] = (byte) moonPhase;
				moon[8] = (byte) tide;
				return moon;
			case 0xB9:
				return command.length < 3 ? null : historyPacket(command[1] & 0xFF, command[2] & 0xFF);
			default:
				return null;
		}
	}

	private byte[] packet(int kind)
	{
		Readings r = mode == 0x00 ? current : mode == 0x80 ? max : min;
		byte[] p = new byte[20];
		p[0] = (byte) kind;
		if (kind == 1)
		{
			p[1] = (byte) (mode | ((units & 0x40) != 0 ? 0x02 : 0) | (lowBattery ? 0x08 : 0));
			p[2] = (byte) 0xE0;
			put(p, 5, 2, temperature(r.inTemp));
			p[7] = (byte) r.inHumidity;
			put(p, 8, 2, temperature(r.inDewPoint));
			put(p, 10, 2, temperature(r.inHeatIndex));
			put(p, 12, 2, temperature(r.outTemp));
			p[14] = (byte) r.outHumidity;
			put(p, 15, 2, temperature(r.outDewPoint));
			put(p, 17, 2, temperature(r.outHeatIndex));
		} else if (kind == 2)
		{
			p[1] = (byte) (mode | (units & 0x03) << 1);
			p[2] = (byte) 0x80;
			put(p, 3, 2, pressure(r.pressure));
		} else
		{
			p[1] = (byte) (mode | ((units & 0x20) != 0 ? 0x10 : 0) | ((units >> 2) & 0x07) << 1);
			put(p, 3, 2, rain(r.rainDaily));
			put(p, 5, 2, rain(r.rainWeekly));
			put(p, 7, 3, rain(r.rainMonthly));
			p[10] = (byte) r.windDirection;
			put(p, 11, 2, wind(r.windSpeed));
			put(p, 13, 2, temperature(r.windChill));
			put(p, 15, 3, rain(r.rainTotal));
			p[18] = (byte) r.uv;
		}
		return p;
	}

	private byte[] historyPacket(int type, int index)
	{
		List<Integer> values = history.containsKey(type) ? history.get(type) : new ArrayList<Integer>();
		boolean bytes = type == 1 || type == 5 || type == 20;
		byte[] p = new byte[20];
		p[0] = (byte) (0x07 + index);
		p[1] = (byte) type;
		int count = bytes ? 16 : 8;
		for (int i = 0; i < count; i++)
		{
			int n = index * count + i;
			int value = n < values.size() ? values.get(n) : 0;
			if (bytes)
				p[4 + i] = (byte) value;
			else
				put(p, 4 + 2 * i, 2, type == 16 ? pressure(value) : type == 21 ? rain(value) : temperature(value));
		}
		return p;
	}

	private static void put(byte[] p, int at, int length, int value)
	{
		for (int i = 0; i < length; i++)
			p[at + i] = (byte) (value >> (8 * (length - 1 - i)));
	}

	private int temperature(int celsiusTenths)
	{
		return (units & 0x40) != 0 ? Math.round(celsiusTenths * 9 / 5f) + 320 : celsiusTenths;
	}

	/** hPa in tenths; mmHg in tenths; inHg in hundredths. */
	private int pressure(int hpaTenths)
	{
		switch (units & 0x03)
		{
			case 1:
				return Math.round(hpaTenths * 0.750062f);
			case 2:
				return Math.round(hpaTenths * 0.2953f);
			default:
				return hpaTenths;
		}
	}

	/** mm in tenths, or inch in hundredths. */
	private int rain(int mmTenths)
	{
		return (units & 0x20) != 0 ? Math.round(mmTenths / 2.54f) : mmTenths;
	}

	/** km/h, mph, m/s, knots in tenths; Beaufort whole. */
	private int wind(int kmhTenths)
	{
		switch ((units >> 2) & 0x07)
		{
			case 1:
				return Math.round(kmhTenths / 1.609344f);
			case 2:
				return Math.round(kmhTenths / 3.6f);
			case 3:
				return Math.round(kmhTenths / 1.852f);
			case 4:
				int force = 0;
				while (force < BEAUFORT_KMH.length && kmhTenths >= BEAUFORT_KMH[force] * 10)
					force++;
				return force;
			default:
				return kmhTenths;
		}
	}
}
