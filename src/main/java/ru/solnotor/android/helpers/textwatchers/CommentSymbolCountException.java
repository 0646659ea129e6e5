package ru.solnotor.android.helpers.textwatchers;

/**
 ** Занимается информированием о том, что длина текста не входит в разрешенные пределы
 */
public class CommentSymbolCountException extends IllegalArgumentException
{
	public static final int TOO_SHORT = 0;
	public static final int TOO_LONG = 1;

	/**
	 ** Тип ошибки: TOO_SHORT или TOO_LONG
	 */
	public final int type;
	/**
	 ** Значение, связанное с ошибкой
	 */
	public final int value;

	/**
	 * reason is expected to be TOO_SHORT or TOO_LONG; currentValue is kept as value for the caller
	 * to report.
	 */
	CommentSymbolCountException(String message, int reason, int currentValue)
	{
		super(message);
		type = reason;
		value = currentValue;
	}
}
